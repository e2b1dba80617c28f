package com.belnelio.cra.tools.protocol;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Manage interaction with TCP services
 * This socket client is a timeout one, i.e. a not
 * received data won't stuck read or send methods until...
 */
public class TcpClient implements IProtocolClient {
    /** Socket used to communicate */
    private Socket client;

    /** Flux used to read data */
    private BufferedReader in;

    /** Flux used to send data */
    private DataOutputStream out;

    /**
     * Default constructor
     * @param ipAddress , the IP address hosting the service
     * @param port , the listening port 
     * @param readTimeout , the read timeout to use for this connection
     * @throws IOException 
     */
    public TcpClient(String ipAddress, int port, int readTimeout) 
            throws IOException {

        // Connects at once; the timeout set below applies to reads only, not to this connect.
        client = new Socket(ipAddress, port);
        client.setSoTimeout(readTimeout);
        in = new BufferedReader( new InputStreamReader(
                client.getInputStream(), StandardCharsets.ISO_8859_1));
        out = new DataOutputStream(client.getOutputStream());
    }


    @Override
    public byte read() throws IOException {
        // Reads one byte as a Latin-1 character (a 1:1 mapping), and gets -1 at end of stream. The cast keeps
        // only the low 8 bits, so -1 becomes (byte) -1.
        return (byte)in.read();
    }


    @Override
    public void send(byte[] msgToSend) throws IOException {
        // flush input flux
        flush();

        // send out
        out.write(msgToSend);
    }

    @Override
    public void close() throws IOException {
        in.close();
        out.close();
        client.close();
    }


    /**
     * Flush receive buffer
     */
    private void flush() throws IOException {
        // Discards whatever input is already buffered or available without blocking, then
        // returns.
        boolean flushed = false;
        while ( ! flushed) {
            if (in.ready()) {
                in.read();
            } else {
                flushed = true;
                System.err.println("FLUSHED !!!");
            }
        }
    }
}
