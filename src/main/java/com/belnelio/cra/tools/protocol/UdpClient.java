package com.belnelio.cra.tools.protocol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Gives access to UDP service using timeout read connection. 
 */
public class UdpClient implements IProtocolClient {
    
    /** Server to get access to */
    private InetAddress server;
    
    /** Client channel */
    private DatagramSocket client;
    
    /** Portt to access */
    private int port;
    
    /** Buffer used to read data */
    byte[] readBuffer;
    
    /**
     * Constructor
     * @param ipAddress
     * @param port
     * @param readTimeout
     * @throws UnknownHostException
     * @throws SocketException
     */
    public UdpClient(String ipAddress, int port, int readTimeout)
        throws UnknownHostException, SocketException {
        this.server = InetAddress.getByName(ipAddress);
        this.port = port;
        // Bound to an ephemeral local port. The server address and port are kept for send and are
        // not used to connect the socket.
        client = new DatagramSocket();
        client.setSoTimeout(readTimeout);
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.tools.protocol.IProtocolClient#read()
     */
    @Override
    public byte read() throws IOException {
        // One-byte buffer: a longer datagram is cut to its first byte and the rest is lost.
        // receive waits at most readTimeout ms, then throws SocketTimeoutException.
        readBuffer = new byte[1];
        DatagramPacket dataRecieved = new DatagramPacket(readBuffer, 1);
        client.receive(dataRecieved);
        return dataRecieved.getData()[0];
    }

    /* (non-Javadoc)
     * @see com.belnelio.cra.tools.protocol.IProtocolClient#send(byte[])
     */
    @Override
    public void send(byte[] msgToSend) throws IOException {
        // Each call sends the whole array as a single datagram.
        DatagramPacket dataSent = new DatagramPacket(msgToSend,
             msgToSend.length, server, port);
        client.send(dataSent);
    }

    @Override
    public void close() throws IOException {
        client.close();
    }
}
