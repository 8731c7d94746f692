/*
 * Stand-in for the ad SDK's constants (see ADG): only the error codes that Fragment_file_list names.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {

    public enum ADGErrorCode { NO_AD, NEED_CONNECTION, EXCEED_LIMIT }
}
