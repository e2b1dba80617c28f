/*
 * Binds shell32 through JNA so the current process can be given an explicit AppUserModelID,
 * turning any non-S_OK result into an unchecked exception.
 */
package com.belnelio.cra.tools;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.WinNT;

public class AppUserModelIDUtil {

    public interface Shell32 extends Library {
        Shell32 INSTANCE = Native.load("shell32", Shell32.class);

        WinNT.HRESULT SetCurrentProcessExplicitAppUserModelID(WString appId);
    }

    public static void setAppUserModelID(String appID) {
        WinNT.HRESULT hr = Shell32.INSTANCE.SetCurrentProcessExplicitAppUserModelID(new WString(appID));
        // Only an exact S_OK passes; other success codes such as S_FALSE also throw.
        if (!hr.equals(WinNT.S_OK)) {
            throw new RuntimeException("Failed to set AppUserModelID. HRESULT: " + hr.intValue());
        }
    }
}
