package uk.co.jalnetec.myskindoctor.web;

/**
 * Errors from the case API; the server reports them under "non_field_errors".
 */
public class CaseError extends ApiError {

    public CaseError(Throwable e) {
        super(e);
    }
}
