package app.server

/** A profile the server keeps; FieldJsonMapper sends each of its declared fields as a string entry. */
class Profile
