// Stand-in for the maker's API library fr.belnelio.xchange.ura.api (not available): only the members this program uses.
package fr.belnelio.xchange.ura.api.v2;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Remote properties of an appliance. The "type" property of the JSON names the subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
		@JsonSubTypes.Type(value = BoxRemotePropertiesV2Dto.class, name = "BOX_V2"),
		@JsonSubTypes.Type(value = BoxRemotePropertiesV3Dto.class, name = "BOX_V3"),
		@JsonSubTypes.Type(value = GenericRemotePropertiesV1Dto.class, name = "GENERIC_V1"),
		@JsonSubTypes.Type(value = HTMLRemotePropertiesDto.class, name = "HTML")
})
public abstract class RemotePropertiesDto {
}
