/*
 * An exception whose message names the attached file, so message m with file f reads "m (details:
 * f)"; a null file prints as "null".
 */
package com.alterel.hpsharelib.crash;

import java.io.File;

/**
 * A reported problem with a file of details attached.
 */
public class AttachInfoException extends Exception {
    public AttachInfoException(File attach, String message) {
        super(message + " (details: " + attach + ")");
    }
}
