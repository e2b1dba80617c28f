// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * Device code issued to start an authentication; the user validates the user code at the validation URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceCodeDto {

	private String deviceCode;
	private String userCode;
	private String validationURL;
	private Date expiresAt;
	private long pollingInterval;

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getValidationURL() {
		return validationURL;
	}

	public Date getExpiresAt() {
		return expiresAt;
	}

	public long getPollingInterval() {
		return pollingInterval;
	}

	@Override
	public String toString() {
		return "DeviceCodeDto[userCode=" + userCode + ", validationURL=" + validationURL
				+ ", expiresAt=" + expiresAt + ", pollingInterval=" + pollingInterval + "]";
	}
}
