package com.belnelio.cra.clients;

import com.belnelio.cra.commands.ICommandManager;

/**
 * IUraClient
 *
 */
public interface IUraClient {

    /**
     * @return the component to communicate with URA services
     */
    ICommandManager getCommandManager();

    /**
     * Starts the client; a command-line client has nothing to start.
     */
    default void start() {
    }

}
