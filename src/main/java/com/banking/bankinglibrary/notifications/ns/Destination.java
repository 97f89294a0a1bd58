package com.banking.bankinglibrary.notifications.ns;

/** A notification service destination (where the user's notifications go). */
public class Destination {
}
