/*
 * Runtime exceptions for failed API calls; the response converter throws AuthExpiredException,
 * ServerException and NoDataException. The nested types that carry a code keep code and message in
 * public fields and do not pass the message to RuntimeException, so getMessage() returns null on
 * them. NoDataException instead sets a fixed message and cause.
 */
package com.ixvator.network.exception;

public class ApiError extends RuntimeException {

    public ApiError(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int code;
    public String message;

    public static class AuthExpiredException extends RuntimeException {
        public int code;
        public String message;

        public AuthExpiredException(int code, String msg) {
            this.code = code;
            this.message = msg;
        }
    }

    public static class AuthInvalidException extends RuntimeException {
        public int code;
        public String message;

        public AuthInvalidException(int code, String msg) {
            this.code = code;
            this.message = msg;
        }
    }

    public static class NoDataException extends RuntimeException {

        public NoDataException() {
            super("服务器没有返回对应的Data数据", new Throwable("Server error"));
        }

    }

    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        public ServerException(int code, String msg) {
            this.code = code;
            this.message = msg;
        }
    }
}
