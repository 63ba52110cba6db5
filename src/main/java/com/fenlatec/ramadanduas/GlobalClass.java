/*
 * Application object holding app-wide flags; HomeActivity and AshraDuaDetailActivity read
 * chkAsianCountry on each resume.
 */
package com.fenlatec.ramadanduas;

import android.app.Application;

public class GlobalClass extends Application
{
    public boolean deviceS3 = false;
    public boolean chkAsianCountry = false;
}
