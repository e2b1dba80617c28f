package com.belnelio.cra.tools.protocol;

import java.io.IOException;

/**
 * Interface for Protocol Client, defines
 * basic interaction with such kind of services
 * (read, send, close)
 *
 */
public interface IProtocolClient {
    
    /**
     * Read data from given underlying protocol
     * @return read byte
     * @throws IOException
     */
    byte read() throws IOException;

    /**
     * Send data through given protocol
     * @param msgToSend
     * @throws IOException
     */
    void send(byte[] msgToSend) throws IOException;

    /**
     * Release resources taken from underlying protocol
     * @throws IOException
     */
    void close() throws IOException;
}
