package uk.co.jalnetec.myskindoctor.web;

/**
 * One result of a call: the data on success, or the server's error. An own error message (set by
 * a local failure such as an upload or card error) also marks the result as failed. Uploads report
 * their progress here: 0 to 100 percent, 101 when done and -1 when failed.
 */
public class ApiDataWrapper<T> {

    private T data;
    private ApiError error;
    private String errorMessage;
    private int progress;

    public ApiDataWrapper() {
    }

    public ApiDataWrapper(T data, ApiError error) {
        this.data = data;
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public ApiError getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null && errorMessage == null;
    }

    /**
     * The own message wins over the error's.
     */
    public String getErrorMessage() {
        if (errorMessage != null) {
            return errorMessage;
        }
        return error != null ? error.getErrorMessage() : null;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * True when booking failed because the user has too few credits.
     */
    public boolean isInsufficientCreditsError() {
        return error instanceof AppointmentError && ((AppointmentError) error).isInsufficientCredits();
    }
}
