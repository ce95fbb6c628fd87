/*
 * Carries one of four integer error codes from the skin lookup, which callers turn into a message
 * through getErrorCode.
 */
package app.skins;

class MojangApiException extends Exception {
    static final int ERR_MOJANG_SERVERS_DOWN = 0;
    static final int ERR_PROFILE_NOT_FOUND = 1;
    static final int ERR_NETWORK_ERROR = 2;
    static final int ERR_TOO_MANY_REQUESTS = 3;
    private final int errorCode;

    MojangApiException(int errorCode){
        this.errorCode = errorCode;
    }

    int getErrorCode(){
        return errorCode;
    }
}
