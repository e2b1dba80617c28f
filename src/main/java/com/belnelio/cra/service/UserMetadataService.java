package com.belnelio.cra.service;

import com.belnelio.cra.URA;
import com.belnelio.cra.openvpn.OpenVpnManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Service de gestion des métadonnées utilisateurs. */
public class UserMetadataService {

    private OpenVpnManager openVPN;

    /**
     * JVM and OS entries are filled once, here. The OpenVPN and OpenSSL entries are filled lazily
     * on first read.
     */
    private final Map<String, String> metadata = new HashMap<>();

    /** Constructeur de la classe UserMetadata Service */
    public UserMetadataService() {
        openVPN = new OpenVpnManager();
        metadata.put("JRE_TYPE", System.getProperty("java.vm.name"));
        metadata.put("JRE_VERSION", System.getProperty("java.version"));
        metadata.put("SOFTWARE_VERSION", URA.VERSION);
        metadata.put("ARCHITECTURE", System.getProperty("sun.arch.data.model"));
        metadata.put("OS", System.getProperty("os.name"));
        metadata.put("OS_VERSION", System.getProperty("os.version"));
    }

    /**
     * Récupère les métadonnées utilisateurs.
     *
     * @return Retourne une map contenant les métadonnées utilisateurs
     */
    public Map<String, String> getUserMetadata() {
        // A null result counts as missing, so the lookup is retried on every call until the
        // manager returns a value.
        if (null == metadata.get("OPEN_VPN_VERSION")) {
            metadata.put("OPEN_VPN_VERSION", getOpenvpnVersion());
        }
        if (null == metadata.get("OPEN_SSL_VERSION")) {
            metadata.put("OPEN_SSL_VERSION", getOpensslVersion());
        }
        // Read-only view over the live map, so entries filled later also appear in views already
        // returned.
        return Collections.unmodifiableMap(metadata);
    }

    private String getOpenvpnVersion() {
        return openVPN.getOpenvpnVersion();
    }

    /**
     * @return la version de openSSL
     */
    public String getOpensslVersion() {
        return openVPN.getOpensslVersion();
    }

    /**
     * @param openVPN le gestionnaire OpenVPN
     */
    public void setOpenVPN(final OpenVpnManager openVPN) {
        // Only affects version entries not yet filled.
        this.openVPN = openVPN;
    }
}
