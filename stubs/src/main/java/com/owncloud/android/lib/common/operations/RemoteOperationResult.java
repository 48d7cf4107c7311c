// Stand-in for owncloud-android-library RemoteOperationResult: outcome of a remote operation (code, HTTP status, data).
package com.owncloud.android.lib.common.operations;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

public class RemoteOperationResult<T> {

    public enum ResultCode {
        OK,
        OK_SSL,
        OK_NO_SSL,
        UNHANDLED_HTTP_CODE,
        UNAUTHORIZED,
        FILE_NOT_FOUND,
        INSTANCE_NOT_CONFIGURED,
        UNKNOWN_ERROR,
        WRONG_CONNECTION,
        TIMEOUT,
        INCORRECT_ADDRESS,
        HOST_NOT_AVAILABLE,
        NO_NETWORK_CONNECTION,
        SSL_ERROR,
        BAD_OC_VERSION,
        CANCELLED,
        INVALID_LOCAL_FILE_NAME,
        INVALID_OVERWRITE,
        CONFLICT,
        SYNC_CONFLICT,
        LOCAL_STORAGE_NOT_COPIED,
        QUOTA_EXCEEDED,
        ACCOUNT_NOT_FOUND,
        INVALID_MOVE_INTO_DESCENDANT,
        INVALID_COPY_INTO_DESCENDANT,
        PARTIAL_MOVE_DONE,
        PARTIAL_COPY_DONE,
        SHARE_NOT_FOUND,
        FORBIDDEN,
        FOLDER_ALREADY_EXISTS,
        ETAG_CHANGED,
        ETAG_UNCHANGED,
        MAINTENANCE_MODE,
        LOCK_FAILED,
        NOT_AVAILABLE
    }

    private boolean success;
    private int httpCode = -1;
    private String httpPhrase;
    private ResultCode code = ResultCode.UNKNOWN_ERROR;
    // transient: Gson (used by the app to log results) skips it; Throwable fields are not reflectable on JDK 17
    private transient Exception exception;
    private ArrayList<Object> data;
    private T resultData;

    public RemoteOperationResult() {
        this(ResultCode.UNKNOWN_ERROR);
    }

    public RemoteOperationResult(ResultCode code) {
        this.code = code == null ? ResultCode.UNKNOWN_ERROR : code;
        this.success = this.code == ResultCode.OK || this.code == ResultCode.OK_SSL
                || this.code == ResultCode.OK_NO_SSL || this.code == ResultCode.ETAG_CHANGED
                || this.code == ResultCode.ETAG_UNCHANGED;
    }

    /** Result of an HTTP exchange: 2xx succeeds, other statuses map to the codes callers check. */
    public RemoteOperationResult(boolean success, int httpCode, String httpPhrase) {
        this.success = success;
        this.httpCode = httpCode;
        this.httpPhrase = httpPhrase;
        if (success) {
            code = ResultCode.OK;
        } else {
            switch (httpCode) {
                case 401:
                    code = ResultCode.UNAUTHORIZED;
                    break;
                case 403:
                    code = ResultCode.FORBIDDEN;
                    break;
                case 404:
                    code = ResultCode.FILE_NOT_FOUND;
                    break;
                case 409:
                    code = ResultCode.CONFLICT;
                    break;
                case 412:
                    code = ResultCode.INVALID_OVERWRITE;
                    break;
                case 423:
                    code = ResultCode.LOCK_FAILED;
                    break;
                case 503:
                    code = ResultCode.MAINTENANCE_MODE;
                    break;
                case 507:
                    code = ResultCode.QUOTA_EXCEEDED;
                    break;
                // A 500 also ends here in this stub, while the library maps 500 to
                // INSTANCE_NOT_CONFIGURED.
                default:
                    code = ResultCode.UNHANDLED_HTTP_CODE;
            }
        }
    }

    public RemoteOperationResult(Exception e) {
        exception = e;
        success = false;
        if (e instanceof OperationCancelledException) {
            code = ResultCode.CANCELLED;
        } else if (e instanceof SocketTimeoutException) {
            code = ResultCode.TIMEOUT;
        } else if (e instanceof InterruptedIOException) {
            code = ResultCode.CANCELLED;
        } else if (e instanceof UnknownHostException) {
            code = ResultCode.HOST_NOT_AVAILABLE;
        } else if (e instanceof ConnectException || e instanceof NoRouteToHostException) {
            code = ResultCode.WRONG_CONNECTION;
        } else if (e instanceof SSLException) {
            code = ResultCode.SSL_ERROR;
        } else if (e instanceof IOException) {
            code = ResultCode.WRONG_CONNECTION;
        } else {
            code = ResultCode.UNKNOWN_ERROR;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /** The server answered with a 5xx status. */
    public boolean isServerFail() {
        return httpCode >= 500;
    }

    /** The operation ended in an exception (no HTTP answer). */
    public boolean isException() {
        return exception != null;
    }

    public boolean isCancelled() {
        return code == ResultCode.CANCELLED;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getHttpPhrase() {
        return httpPhrase;
    }

    public ResultCode getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public ArrayList<Object> getData() {
        return data;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public String getLogMessage() {
        if (exception != null) {
            return code + ": " + exception;
        }
        return httpCode >= 0 ? code + " (HTTP " + httpCode + ")" : String.valueOf(code);
    }

    @Override
    public String toString() {
        return "RemoteOperationResult{success=" + success + ", code=" + code + ", httpCode=" + httpCode
                + (exception != null ? ", exception=" + exception : "") + "}";
    }

    /** Thrown inside an operation that was cancelled. */
    public static class OperationCancelledException extends Exception {
        public OperationCancelledException() {
            super("Operation cancelled");
        }
    }
}
