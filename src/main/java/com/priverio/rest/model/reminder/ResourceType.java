package com.priverio.rest.model.reminder;

/** The resources the user's counts are asked for. */
public enum ResourceType {
    failedInboxSyncs,
    triggeredReminders
}
