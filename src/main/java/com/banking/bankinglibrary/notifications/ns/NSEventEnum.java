package com.banking.bankinglibrary.notifications.ns;

/** The notification service's event types. */
public enum NSEventEnum {
    CREATE_DESTINATION,
    DELETE_DESTINATION,
    GET_DESTINATIONS,
    REMOVE_TRACKING,
    SYNC_TRACKING,
    UPDATE_DESTINATION
}
