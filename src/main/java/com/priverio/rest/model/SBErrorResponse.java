/*
 * Turns an error body from a JSON response into one display string. Gson maps the text onto this
 * class and its nested Errors, then extractMessageFromErrorResponse prefers the nested name over
 * the top-level message.
 */
package com.priverio.rest.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.TextChecks;

public class SBErrorResponse {

    private Errors errors;

    private String message;

    private String name;


    /**
     * Returns errors.name when TextChecks.isNotEmpty accepts it, otherwise the top-level
     * message. Returns null when parsing yields null. The top-level name is never consulted.
     * Malformed JSON propagates as JsonSyntaxException.
     */
    public static String extractMessageFromErrorResponse(String errorResponse) throws JsonSyntaxException {
        SBErrorResponse sbErrorResponse = (SBErrorResponse) new Gson().fromJson(errorResponse, SBErrorResponse.class);
        if (sbErrorResponse == null) {
            return null;
        }
        String finalErrorMessage = sbErrorResponse.getMessage();
        Errors errors = sbErrorResponse.getErrors();
        if (errors != null) {
            final String errorName = errors.getName();
            // For {"message":"Bad request","errors":{"name":"Invalid email"}} the result is
            // Invalid email; with no errors object it is Bad request.
            if (TextChecks.isNotEmpty(errorName)) {
                finalErrorMessage = errorName;
            }
        }
        return finalErrorMessage;
    }

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }


    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Static, so Gson can build it without an outer instance. It has no setter, and Gson fills
     * name by reflection during parsing.
     */
    public static class Errors {

        private String name;

        public String getName() {
            return name;
        }
    }

}
