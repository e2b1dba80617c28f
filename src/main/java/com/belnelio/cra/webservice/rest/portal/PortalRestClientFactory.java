/*
 * Creates a PortalRestClient bound to a given AuthenticationModel, and creation may fail with
 * RestClientException.
 */
package com.belnelio.cra.webservice.rest.portal;

import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.webservice.rest.RestClientException;

public interface PortalRestClientFactory {

    PortalRestClient create(AuthenticationModel authenticationModel) throws RestClientException;
}
