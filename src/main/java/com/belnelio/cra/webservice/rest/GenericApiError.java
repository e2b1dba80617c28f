package com.belnelio.cra.webservice.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.DatabindException;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.belnelio.xchange.ura.api.ApiError;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unknown fields are ignored, so an error body with extra properties still decodes as long as its
 * JSON is well formed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericApiError extends ApiError {

    private static final Logger LOGGER = LoggerFactory.getLogger(GenericApiError.class);

    private String error;

    private String message;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // The error message field takes priority, the message field is used as a fallback
    public String getGenericMessage() {
        if (getErrorMessage() != null) {
            return getErrorMessage();
        }
        return getMessage();
    }

    /**
     * Decode response entity as an {@code ApiError} and extract error message, returning 'unknown error' if unable to do so.
     * @param response the response provided to the {@link org.apache.hc.core5.http.io.HttpClientResponseHandler}
     * @return the error message obtained from decoding the entity
     */
    public static String extractErrorMessage(ClassicHttpResponse response) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        // Returns null when neither field is set. Only a DatabindException gives "unknown error";
        // other I/O failures while reading the body reach the caller.
        try {
            GenericApiError apiError = mapper.readValue(response.getEntity().getContent(), GenericApiError.class);
            if (apiError.getErrorMessage() != null) {
                return apiError.getErrorMessage();
            }
            return apiError.getMessage();
        }
        // The body could not be decoded as an error
        catch (DatabindException e) {
            LOGGER.error("Got {} while decoding error: {}", e.getClass().getSimpleName(), e.getMessage());
            return "unknown error";
        }
    }
}
