package com.belnelio.cra.commands;

import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.model.domain.VersionInformation;
import com.belnelio.cra.openvpn.OpenVpnState;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ConcentratorDto;
import fr.belnelio.xchange.ura.api.v2.ApplianceInformationDtoV2;
import fr.belnelio.xchange.ura.api.v2.VpnParameters;

import java.util.Collection;
import java.util.List;

/**
 * ICommandManager
 *
 */
public interface ICommandManager {

    /**
     * @return the authentication information
     */
    AuthenticationModel getAuthenticationModel();
    
    /**
     * Login and request an Access Token and a Refresh Token
     * @param params the login parameters
     * @throws UraCommandException
     */
    void login(String... params) throws UraCommandException;
    
    /**
     * Logout, free Access Token and Resfresh Token
     * @throws UraCommandException
     */
    void logout() throws UraCommandException;
    
    /**
     * Request to URA the list of box/appliance
     * @return  List<Appliance>
     * @throws UraCommandException
     */
    List<ApplianceDto> listAppliance() throws UraCommandException;
    
    /**
     * Request to URA the list of VPN concentrator available for user location
     * @return Collection<ConcentratorDto>
     * @throws UraCommandException
     */
    List<ConcentratorDto> getAvailableVpnConcentrators() throws UraCommandException;
    
    /**
     * Requet to URA the appliance information
     * @param applianceCommonName	the appliance common name
     * @return ApplianceInformationDtoV2
     * @throws UraCommandException
     */
    ApplianceInformationDtoV2 getInfo(String applianceCommonName) throws UraCommandException;
    
    /**
     * Connect VPN to a server
     * @param applianceCommonName	the appliance common name
     * @param isBox			True when the appliance is a box
     * @return the VPN parameters of the connection, with the concentrator name
     * @throws UraCommandException
     */
    VpnParameters connectVpn(String applianceCommonName, boolean isBox) throws UraCommandException;
    
    /**
     * Disconnect VPN
     * @param blocking			True for blocking disconnection
     * @throws UraCommandException
     */
    void disconnectVpn(Boolean blocking) throws UraCommandException;
    
    /**
     * @return the VPN state o the current connection
     * @throws UraCommandException the command exception
     */
    OpenVpnState statusVpn() throws UraCommandException;
    
    
    
    /**
     * Connect VPN to a server
     * @param applianceCommonName the commonName of the mobile appliance
     * @return the VPN parameters of the connection
     * @throws UraCommandException
     */
    VpnParameters connectMobile(String applianceCommonName) throws UraCommandException;
    
    /**
     * Request to URA the appliance information for the user
     * @param commonName 	the ID of the appliance (box, mobile)
     * @throws UraCommandException
     */
    ApplianceDto getAppliance(String commonName) throws UraCommandException;
    
    /**
     * List all group owners
     * @return all group owners
     * @throws UraCommandException
     */
    Collection<GroupOwner> listGroupOwners()  throws UraCommandException;
    
    /**
     * @return VersionInformation
     * @throws UraCommandException
     */
    VersionInformation checkVersion() throws UraCommandException;
   
}
