package com.belnelio.cra.commands;

import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.AuthenticationModel;
import com.belnelio.cra.model.domain.GroupOwner;
import com.belnelio.cra.model.domain.VersionInformation;
import com.belnelio.cra.openvpn.OpenVpnState;

import fr.belnelio.xchange.ura.api.v1.ApplianceDto;
import fr.belnelio.xchange.ura.api.v1.ApplianceInformationDto;
import fr.belnelio.xchange.ura.api.v1.ConcentratorDto;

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
     * Requet to URA the box information
     * @param boxID		the box identifier (null for all box)
     * @return ApplianceInformationDto
     * @throws UraCommandException
     */
    ApplianceInformationDto listBox(String boxID) throws UraCommandException;
    
    /**
     * Connect VPN to a server
     * @param concentratorName 	The concentrator name (null : default concentrator)
     * @param blocking			True for blocking connection during connection
     * @return the connected concentrator name
     * @throws UraCommandException
     */
    String connectVpn(String concentratorName, boolean blocking) throws UraCommandException;
    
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
     * @throws UraCommandException
     */
    void connectMobile(String applianceCommonName) throws UraCommandException;
    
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
