package com.belnelio.cra.clients;

/**
 * 
 * WrongProcessNameException: a process holding the single instance port is not this program.
 *
 */
public class WrongProcessNameException extends Exception {

    /**
     * version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the process
     */
    private final String pid;

    /**
     * Constructor
     * @param pid the identifier of the process
     */
    public WrongProcessNameException(String pid) {
        super("Process " + pid + " is not the expected one");
        this.pid = pid;
    }

    /**
     * @return the identifier of the process
     */
    public String getPid() {
        return pid;
    }

}
