/*
 * Keeps skin-check cases, their images, medical history and feedback flags in step between the
 * remote web service and the local Realm database. Network methods enqueue Retrofit calls and
 * report through a LiveData holding an ApiDataWrapper, with the data set on success and an error
 * set otherwise. Most of these methods create and return that LiveData, while submitFeedback,
 * uploadImage and postImage write into one the caller passes in. Local cases with status 1 are
 * drafts: createCase stores new cases that way, updateLocalCases leaves those rows alone, and
 * deleteDraft and getLocalCaseDraft select by that status. Read receipts flow from getAllCases
 * through sendCaseReadReceipts to sendReadReceipt, whose success sets a local flag that later
 * refreshes carry over.
 */
package uk.co.jalnetec.myskindoctor.repos;

import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.db.models.AppointmentSession;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.CaseFeedbackSubmission;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.db.models.MedicalHistory;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;
import uk.co.jalnetec.myskindoctor.utils.WatermarkTask;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.ApiError;
import uk.co.jalnetec.myskindoctor.web.CaseError;
import uk.co.jalnetec.myskindoctor.web.Feedback;
import uk.co.jalnetec.myskindoctor.web.ReadReceipt;
import uk.co.jalnetec.myskindoctor.web.WebUtil;
import uk.co.jalnetec.myskindoctor.web.Webservice;

public class CaseRepo {
    /**
     * Retrofit service from WebUtil.getService(), shared by every network method of this instance.
     */
    private Webservice webservice;

    public CaseRepo() {
        webservice = WebUtil.getService();
    }

    /**
     * Fetches all cases from the server, publishes them, then replaces the local non-draft cases
     * with them and sends read receipts for any newly diagnosed ones. The returned LiveData gets
     * exactly one value per call.
     */
    public MutableLiveData<ApiDataWrapper<List<Case>>> getAllCases() {
        MutableLiveData<ApiDataWrapper<List<Case>>> result = new MutableLiveData<>();
        webservice.getAllCases().enqueue(new Callback<List<Case>>() {
            @Override
            public void onResponse(Call<List<Case>> call, Response<List<Case>> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API getAllCases", response.toString());
                if (response.isSuccessful()) {
                    // The server list is published before the local store is touched, so observers
                    // see the response even if the Realm work below is slow.
                    result.setValue(new ApiDataWrapper<>(response.body(), null));
                    List<Case> cases = response.body();
                    // The local store must be refreshed first: sendCaseReadReceipts reads the
                    // stored cases, and updateLocalCases is what carries the read-receipt flag
                    // over from the old rows.
                    updateLocalCases(cases);
                    sendCaseReadReceipts(getLocalCases());
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        // If reading the error body throws, the failure is set as the error, so
                        // observers of this LiveData still get a result for the call.
                        try {
                            // A 400 body is parsed as JSON into a CaseError, so the observer gets
                            // the server's field-level error rather than a bare status.
                            CaseError er = new Gson().fromJson(response.errorBody().string(), CaseError.class);
                            result.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        // Any other non-2xx status carries only the HTTP reason phrase from the
                        // response.
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        result.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Case>> call, Throwable t) {
                // Network or conversion failure: the Throwable itself is wrapped as the error.
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
        return result;
    }

    /**
     * Drops every stored case except drafts and writes the given server cases back. The
     * read-receipt flag is kept across the delete, because the server copies do not necessarily
     * carry it.
     */
    private void updateLocalCases(List<Case> cases) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Case> query = realm.where(Case.class);
        // Status 1 marks the local draft, which is not part of the server list and must survive
        // this refresh.
        query.notEqualTo("status", 1);
        realm.beginTransaction();

        RealmResults<Case> result = query.findAll();

        // Collects ids whose receipt has already gone out before the rows are deleted, because
        // deleteAllFromRealm invalidates the objects in result.
        List<Integer> sentReceipt = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            Case currCase = result.get(i);
            if (currCase != null && currCase.isReadReceiptSent()) {
                sentReceipt.add(currCase.getId());
            }
        }
        result.deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();

        // Example: stored cases 5 (receipt sent) and 7 (not sent), server returns 5, 7 and 9; case
        // 5 is saved with the flag set to true, and 7 and 9 keep the value the server objects
        // carry. Each case is saved in its own transaction.
        for (Case current : cases) {
            if (sentReceipt.contains(current.getId())) {
                current.setReadReceiptSent(true);
            }
            saveCase(current);
        }
    }

    /**
     * Asks the server to create a new case and stores the returned case locally as the draft, with
     * status 1.
     */
    public MutableLiveData<ApiDataWrapper<Case>> createCase() {
        MutableLiveData<ApiDataWrapper<Case>> result = new MutableLiveData<>();

        webservice.createCase().enqueue(new Callback<Case>() {
            @Override
            public void onResponse(Call<Case> call, Response<Case> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API create case", response.toString());
                if (response.isSuccessful()) {
                    // saveLocalDraft sets status 1 on the response object itself, so the value
                    // published on the next line already carries the draft status.
                    saveLocalDraft(response.body());
                    result.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        try {
                            CaseError er = new Gson().fromJson(response.errorBody().string(), CaseError.class);
                            result.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        result.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<Case> call, Throwable t) {
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
        return result;
    }

    public MutableLiveData<ApiDataWrapper<Case>> updateCase(Case caseObj) {
        // Stamps the object passed in with the current time as a UTC ISO string without
        // milliseconds before it is sent, so the caller's object is changed too.
        caseObj.setUpdateTimeStamp(DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date()));
        MutableLiveData<ApiDataWrapper<Case>> result = new MutableLiveData<>();

        webservice.updateCase(caseObj.getId(), caseObj).enqueue(new Callback<Case>() {
            @Override
            public void onResponse(Call<Case> call, Response<Case> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API update case", response.toString());
                if (response.isSuccessful()) {
                    // Unlike createCase and submitCase, the updated case is only published and not
                    // written to Realm.
                    result.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        try {
                            CaseError er = new Gson().fromJson(response.errorBody().string(), CaseError.class);
                            result.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        result.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<Case> call, Throwable t) {
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
        return result;
    }

    public MutableLiveData<ApiDataWrapper<Case>> submitCase(Case caseObj) {
        MutableLiveData<ApiDataWrapper<Case>> result = new MutableLiveData<>();

        // Only the id is sent; the server submits the case from its own copy, so unsaved local
        // edits must go through updateCase first.
        webservice.submitCase(caseObj.getId()).enqueue(new Callback<Case>() {
            @Override
            public void onResponse(Call<Case> call, Response<Case> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API update case", response.toString());
                if (response.isSuccessful()) {
                    Case submit = response.body();
                    // The submitted case is upserted over the local row with the same id, so the
                    // stored copy becomes the server's version of it.
                    saveCase(submit);
                    result.setValue(new ApiDataWrapper<>(submit, null));
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        try {
                            CaseError er = new Gson().fromJson(response.errorBody().string(), CaseError.class);
                            result.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        result.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<Case> call, Throwable t) {
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
        return result;
    }

    /**
     * Posts feedback for a case into the LiveData the caller supplies. This does not record the
     * submission locally; setCaseFeedbackSubmitted does that separately.
     */
    public void submitFeedback(int caseId, Feedback feedback, MutableLiveData<ApiDataWrapper<Feedback>> result) {

        webservice.sendFeedback(caseId, feedback).enqueue(new Callback<Feedback>() {
            @Override
            public void onResponse(Call<Feedback> call, Response<Feedback> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API send case feedback", response.toString());
                if (response.isSuccessful()) {
                    // postValue queues delivery on the main thread, while the error branches below
                    // use setValue and deliver at once.
                    result.postValue(new ApiDataWrapper<>(response.body(), null));
                } else {

                    //check for errors
                    ApiError apiError = new ApiError(null);
                    // Unlike the other calls, a 400 is not parsed here: every failed status yields
                    // only the reason phrase.
                    apiError.setErrorMessage(response.message());
                    result.setValue(new ApiDataWrapper<>(null, apiError));
                }
            }

            @Override
            public void onFailure(Call<Feedback> call, Throwable t) {
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
    }

    /**
     * Tells the server the case was read, stamping the receipt with the current time.
     */
    public void sendReadReceipt(int caseId) {
        ReadReceipt readReceipt = new ReadReceipt(new Date());
        webservice.sendReadReceipt(caseId, readReceipt).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Only a successful response marks the stored case as having its receipt sent.
                    setCaseReadReceiptSent(caseId);
                }
            }

            // On failure the flag stays false, so the next getAllCases picks this case up again
            // through sendCaseReadReceipts.
            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * Sets status 1 on the given object itself, then upserts it by primary key; any other stored
     * case with status 1 is not removed here.
     */
    public void saveLocalDraft(Case caseObj) {
        Realm realm = Realm.getDefaultInstance();
        caseObj.setStatus(1);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(caseObj);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Upserts one case by primary key in its own transaction, replacing all fields of any stored
     * row with the same id.
     */
    private void saveCase(Case caseObj) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(caseObj);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The results are copied into an ArrayList without copyFromRealm, and this Realm instance is
     * not closed, so the returned cases are the query's Realm-backed objects and depend on that
     * instance.
     */
    public List<Case> getLocalCases() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Case> result = realm.where(Case.class).findAll();
        List<Case> unmanagedResult = new ArrayList<>();
        unmanagedResult.addAll(result);
        return unmanagedResult;
    }

    /**
     * Runs WatermarkTask on the shared thread-pool executor, and once it calls back, uploads the
     * image to S3.
     */
    public void uploadWatermarkedImage(Image image, MutableLiveData<ApiDataWrapper> uploadStatus) {
        // The callback's file argument is ignored; uploadImage reads the path again from
        // image.getUri().
        WatermarkTask imageTask = new WatermarkTask(file -> uploadImage(image, uploadStatus));
        imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
    }

    /**
     * Uploads the image file to S3 under its file name and reports progress into uploadStatus. It
     * expects uploadStatus to already hold a wrapper, since every listener callback changes that
     * same object and posts it again.
     */
    public void uploadImage(Image image, MutableLiveData<ApiDataWrapper> uploadStatus) {
        File file = new File(image.getUri());

        // A new TransferUtility is built on each call from the AWSMobileClient configuration and
        // credentials, so that client must be initialised before any upload.
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(MySkinApplication.appCtx)
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(new AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider()))
                        .build();

        // The object key is image.getFileName(), so two images with the same file name land on the
        // same key.
        TransferObserver uploadObserver =
                transferUtility.upload(
                        "skindoctor-version2-private",
                        image.getFileName(),
                        file);

        uploadObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    ApiDataWrapper wrapper = uploadStatus.getValue();
                    // progress above 100 marks the upload as completed
                    wrapper.setProgress(101);
                    // postValue is used because transfer callbacks are not tied to the main
                    // thread.
                    uploadStatus.postValue(wrapper);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25. With zero of zero bytes the
                // float division gives NaN, which the int cast turns into 0.
                int percentageUploaded = (int) (((float) bytesCurrent / (float) bytesTotal) * 100);
                ApiDataWrapper wrapper = uploadStatus.getValue();
                wrapper.setProgress(percentageUploaded);
                uploadStatus.postValue(wrapper);
                if (MySkinApplication.isDebug())
                    Log.d("CaseRepo", "ID:" + id + " bytesCurrent: " + bytesCurrent
                            + " bytesTotal: " + bytesTotal + " " + percentageUploaded + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // handle errors
                ex.printStackTrace();
                ApiDataWrapper wrapper = uploadStatus.getValue();
                // Progress -1 marks failure, next to the 0 to 100 range and the completion value
                // 101.
                wrapper.setProgress(-1);
                wrapper.setErrorMessage(ex.getMessage());
                uploadStatus.postValue(wrapper);
            }

        });
    }

    /**
     * Registers an uploaded image's metadata with the case it belongs to and posts the outcome
     * into the caller's LiveData, using the same error mapping as getAllCases.
     */
    public void postImage(Image image, MutableLiveData<ApiDataWrapper> liveData) {
        webservice.createImage(image.getCaseId(), image).enqueue(new Callback<Image>() {
            @Override
            public void onResponse(Call<Image> call, Response<Image> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API create image", response.toString());
                if (response.isSuccessful()) {
                    // postValue here and below, so this method may also be called with a LiveData
                    // observed from another thread.
                    liveData.postValue(new ApiDataWrapper<>(response.body(), null));

                } else {

                    //check for errors
                    if (response.code() == 400) {
                        try {
                            CaseError er = new Gson().fromJson(response.errorBody().string(), CaseError.class);
                            liveData.postValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            liveData.postValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        liveData.postValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<Image> call, Throwable t) {
                liveData.postValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
    }

    /**
     * Returns a detached copy made with copyFromRealm, so the caller can read and change it after
     * the Realm is closed; returns null when no case has that id.
     */
    public Case getLocalCase(int caseId) {
        Realm realm = Realm.getDefaultInstance();
        Case realmCase = realm.where(Case.class).equalTo("id", caseId).findFirst();
        if (realmCase == null) {
            realm.close();
            return null;
        }
        Case copy = realm.copyFromRealm(realmCase);
        realm.close();
        return copy;

    }

    /**
     * Returns a detached copy of the first stored MedicalHistory, or null if none is stored.
     */
    public MedicalHistory getMedicalHistory() {
        Realm realm = Realm.getDefaultInstance();
        MedicalHistory history = realm.where(MedicalHistory.class).findFirst();
        if (history == null) {
            realm.close();
            return null;
        } else {
            MedicalHistory copy = realm.copyFromRealm(history);
            realm.close();
            return copy;
        }
    }

    /**
     * With save true, stores the three texts as the single medical history, creating one if none
     * exists; with save false, deletes any stored history so nothing stays on the device.
     */
    public void saveMedicalHistory(String healthProblems, String medications,
                                   String history, boolean save) {
        Realm realm = Realm.getDefaultInstance();
        if (save) {
            // getMedicalHistory returns a detached copy, which can be changed here outside a
            // transaction; changing a managed object outside a transaction would throw.
            MedicalHistory medicalHistory = getMedicalHistory();
            if (medicalHistory == null) {
                medicalHistory = new MedicalHistory();
            }
            medicalHistory.setHealthProblems(healthProblems);
            medicalHistory.setHistory(history);
            medicalHistory.setMedications(medications);
            medicalHistory.setSaveMedicalHistory(save);

            realm.beginTransaction();
            realm.copyToRealmOrUpdate(medicalHistory);
            realm.commitTransaction();
        } else {
            // This object is managed by the local realm, so it can be deleted inside that
            // instance's transaction.
            MedicalHistory storedHistory = realm.where(MedicalHistory.class).findFirst();
            realm.executeTransaction(realm1 -> {
                if (storedHistory != null)
                    storedHistory.deleteFromRealm();
            });
        }
        realm.close();
    }

    /**
     * Asks the server to delete the image and then removes the local Image row with the same id.
     */
    public void deleteImage(Image image) {
        webservice.deleteImage(image.getCaseId(), image.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Runs on any HTTP response, including error statuses, so the local row is removed
                // whenever the server answers; on a network failure it stays.
                Realm realm = Realm.getDefaultInstance();
                Image realmImage = realm.where(Image.class).equalTo("id", image.getId()).findFirst();
                realm.executeTransaction(realm1 -> {
                    if (realmImage != null)
                        realmImage.deleteFromRealm();
                });
                realm.close();

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches one video appointment session for a case, using the same error mapping as
     * getAllCases, and does not store it locally.
     */
    public MutableLiveData<ApiDataWrapper<AppointmentSession>> getSession(int caseId, int sessionId) {

        MutableLiveData<ApiDataWrapper<AppointmentSession>> result = new MutableLiveData<>();
        webservice.getVideoSession(caseId, sessionId).enqueue(new Callback<AppointmentSession>() {
            @Override
            public void onResponse(Call<AppointmentSession> call, Response<AppointmentSession> response) {
                if (MySkinApplication.isDebug())
                    Log.w("API getSession", response.toString());
                if (response.isSuccessful()) {
                    result.setValue(new ApiDataWrapper<>(response.body(), null));
                } else {

                    //check for errors
                    if (response.code() == 400) {
                        try {
                            CaseError er = new Gson().fromJson(response.errorBody().string(), CaseError.class);
                            result.setValue(new ApiDataWrapper<>(null, er));

                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setValue(new ApiDataWrapper<>(null, new ApiError(e)));
                        }
                    } else {
                        ApiError apiError = new ApiError(null);
                        apiError.setErrorMessage(response.message());
                        result.setValue(new ApiDataWrapper<>(null, apiError));
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentSession> call, Throwable t) {
                result.setValue(new ApiDataWrapper<>(null, new ApiError(t)));
            }
        });
        return result;
    }

    /**
     * Sends a receipt for each case that is diagnosed and not yet flagged; each send is a separate
     * asynchronous call.
     */
    public void sendCaseReadReceipts(List<Case> cases) {
        for (Case caseObj : cases) {
            if (caseObj.isDiagnosed() && (!caseObj.isReadReceiptSent())) {
                sendReadReceipt(caseObj.getId());
            }
        }
    }

    /**
     * A feedback submission counts as recorded when a CaseFeedbackSubmission row with that caseId
     * exists.
     */
    public boolean isCaseFeedbackSubmitted(int caseId) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.where(CaseFeedbackSubmission.class).equalTo("caseId", caseId).findFirst() == null) {
            realm.close();
            return false;
        }
        realm.close();
        return true;
    }

    /**
     * Upserts a marker row for the case, so calling it twice leaves a single record.
     */
    public void setCaseFeedbackSubmitted(int caseId) {
        Realm realm = Realm.getDefaultInstance();
        CaseFeedbackSubmission feedbackSubmission = new CaseFeedbackSubmission(caseId);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(feedbackSubmission);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Reads a detached copy, sets the flag and saves it back, so the change persists without an
     * open transaction.
     */
    public void setCaseReadReceiptSent(int caseId) {
        Case caseObj = getLocalCase(caseId);
        caseObj.setReadReceiptSent(true);
        saveCase(caseObj);
    }

    /**
     * Removes the local draft, meaning every case with status 1, and asks the server to delete the
     * first one found.
     */
    public void deleteDraft() {
        Realm realm = Realm.getDefaultInstance();
        Case draft = realm.where(Case.class).equalTo("status", 1).findFirst();
        if (draft != null) {
            // The server delete is fire-and-forget: neither outcome is checked, and the local
            // delete below runs regardless.
            webservice.deleteDraft(draft.getId()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        }
        // The local delete runs in Realm's asynchronous transaction on its own instance, realm1,
        // so closing realm right after does not cancel it.
        realm.executeTransactionAsync(realm1 -> {
            realm1.where(Case.class).equalTo("status", 1).findAll().deleteAllFromRealm();
        });
        realm.close();
    }

    /**
     * Returns a detached copy of the first case with status 1, or null when there is no draft.
     */
    public Case getLocalCaseDraft() {
        Realm realm = Realm.getDefaultInstance();
        Case realmCase = realm.where(Case.class).equalTo("status", 1).findFirst();
        if (realmCase == null) {
            realm.close();
            return null;
        }
        Case copy = realm.copyFromRealm(realmCase);
        realm.close();
        return copy;
    }

}
