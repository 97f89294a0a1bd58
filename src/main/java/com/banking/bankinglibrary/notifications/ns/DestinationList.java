package com.banking.bankinglibrary.notifications.ns;

import java.util.ArrayList;

/** The user's notification service destinations. */
public class DestinationList extends ArrayList<Destination> {
}
