package com.priverio.core.persistence.session;

/**
 * All the SDK keeps for a session: configuration, credentials and the user's data.
 */
public interface SessionStore extends ConfigurationStore, SBSecureStore, SBUserStore {
}
