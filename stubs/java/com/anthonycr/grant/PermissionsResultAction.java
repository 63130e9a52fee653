/*
 * Stand-in for the Grant permissions library (com.anthonycr.grant), which no registry here serves:
 * the action that PermissionsManager calls once the requested permissions are granted, or with the
 * first one that was refused.
 */
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
