/*
 * Holds the problem being created or reviewed as a Case inside LiveData that the activity and its
 * fragments share. Either createProblem or setCase must run first, because almost every other
 * method reads problem.getValue().getData() without checking it. A photo moves through these steps
 * in order. setCurrentImage builds a pending Image from a file, setLocation tags it, and
 * uploadImage and postImage report progress through their own LiveData. addImage then copies the
 * returned id and url into the pending image, appends it to the case and saves the local draft.
 * Persistence and network calls go through CaseRepo, and UserRepo is used only for the self-pay
 * check.
 */
package uk.co.jalnetec.myskindoctor.problems.add_problem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.db.models.MedicalHistory;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class AddProblemViewModel extends ViewModel {
    /**
     * Observed by the fragments; createProblem replaces this object, so observers must be attached
     * after that call or they watch the discarded instance.
     */
    public MutableLiveData<ApiDataWrapper<Case>> problem = new MutableLiveData<>();
    /**
     * Reset to a fresh wrapper at the start of each uploadImage call.
     */
    public MutableLiveData<ApiDataWrapper> uploadStatus = new MutableLiveData<>();
    public MutableLiveData<ApiDataWrapper> uploadImage = new MutableLiveData<>();

    MutableLiveData<String> currentLocation = new MutableLiveData<>();

    /**
     * The photo being captured; null until setCurrentImage gets a non-null file, and uploadImage,
     * postImage, addImage and setLocation all dereference it.
     */
    private Image currentImage;

    private CaseRepo caseRepo = new CaseRepo();
    private UserRepo userRepo = new UserRepo();


    public MedicalHistory getHistory() {
        return caseRepo.getMedicalHistory();
    }

    /**
     * The image must be in the list (matched by equals); otherwise indexOf returns -1 and remove
     * throws. Re-posting the same wrapper is what notifies observers of the shorter list.
     */
    public void deleteImage(Image image) {
        List<Image> imageList = problem.getValue().getData().getImages();
        imageList.remove(imageList.indexOf(image));
        problem.postValue(problem.getValue());

        caseRepo.deleteImage(image);
    }

    /**
     * Only the argument's id and url are kept; the pending currentImage is the object appended.
     * Clearing its uri makes later uploadImage calls skip the upload.
     */
    public void addImage(Image image) {
        currentImage.setId(image.getId());
        currentImage.setUrl(image.getUrl());
        currentImage.setUri(null);
        Case problemVal = problem.getValue().getData();
        problemVal.getImages().add(currentImage);

        caseRepo.saveLocalDraft(problemVal);
        problem.postValue(new ApiDataWrapper<>(problemVal, null));
    }

    /**
     * Resumes a stored local draft when there is one; otherwise the LiveData returned by the repo
     * becomes the problem holder.
     */
    void createProblem() {
        Case caseDraft = caseRepo.getLocalCaseDraft();
        if (caseDraft == null) {
            // start new problem
            problem = caseRepo.createCase();
        } else {
            // continue old problem
            problem = new MutableLiveData<>();
            problem.setValue(new ApiDataWrapper<>(caseDraft, null));
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; an unknown id puts whatever getLocalCase
     * returns into the wrapper.
     */
    void setCase(int caseId) {
        Case caseItem = caseRepo.getLocalCase(caseId);
        problem.setValue(new ApiDataWrapper<>(caseItem, null));
    }

    public void deleteDraft() {
        caseRepo.deleteDraft();
    }

    public Image getCurrentImage() {
        return currentImage;
    }

    /**
     * A null file leaves the previous currentImage untouched. caseId is taken from the current
     * case, so problem must already hold data.
     */
    public void setCurrentImage(File file, Integer photoType, Date timestamp) {
        if (file != null) {
            Image i = new Image();
            i.setFileName(file.getName());
            i.setUri(file.getAbsolutePath());
            i.setCaseId(problem.getValue().getData().getId());
            i.setPhotoSubType(photoType);
            String iso = DateUtils.dateToIsoWithoutMilliseconds(timestamp);
            i.setTimestamp(iso);
            currentImage = i;
        }
    }

    /**
     * setValue runs synchronously, so getValue right after returns that new wrapper. When the
     * image has no local uri, progress 101 is posted directly instead of uploading.
     */
    public void uploadImage() {
        uploadStatus.setValue(new ApiDataWrapper<>());
        if (getCurrentImage().getUri() == null) {
            ApiDataWrapper progress = uploadStatus.getValue();
            progress.setProgress(101);
            uploadStatus.postValue(progress);
        } else {
            caseRepo.uploadWatermarkedImage(getCurrentImage(), uploadStatus);
        }
    }

    /**
     * Clears uploadImage before the repo reports the post's result into it.
     */
    public void postImage() {
        uploadImage.postValue(new ApiDataWrapper<>());
        caseRepo.postImage(getCurrentImage(), uploadImage);
    }

    /**
     * These getters fall back when the case data is null: empty lists, null images, and indexes 0
     * for the close-up and 1 for the overview. problem.getValue() itself must still be non-null.
     */
    public List<Image> getImages() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getImages();
        } else {
            return new ArrayList<>();
        }
    }

    public Image getCloseUpImage() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getCloseUpImage();
        } else {
            return null;
        }
    }

    public int getCloseUpImageIndex() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getCloseUpImageIndex();
        } else {
            return 0;
        }
    }

    public Image getOverviewImage() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getOverviewImage();
        } else {
            return null;
        }
    }

    public int getOverviewImageIndex() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getOverviewImageIndex();
        } else {
            return 1;
        }
    }

    public List<Image> getOtherImages() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getOtherImages();
        } else {
            return new ArrayList<>();
        }
    }

    public boolean closeUpImageExists() {
        return getCloseUpImage() != null;
    }

    public void setDescription(String description) {
        problem.getValue().getData().setDescription(description);
    }

    /**
     * Empty strings leave the case's existing values untouched but are still passed unchanged to
     * saveMedicalHistory. Null strings throw on isEmpty.
     */
    public MutableLiveData<ApiDataWrapper<Case>> updateCase(String healthProblems, String medications, String history, boolean saveHistory, boolean gpContactPermission) {
        Case problemVal = problem.getValue().getData();
        if (!healthProblems.isEmpty()) {
            problemVal.setHealthProblems(healthProblems);
        }
        if (!medications.isEmpty()) {
            problemVal.setMedications(medications);
        }
        if (!history.isEmpty()) {
            problemVal.setHistory(history);
        }
        problemVal.setGpContactPermission(gpContactPermission);
        problemVal.setSaveMedicalHistory(saveHistory);

        caseRepo.saveMedicalHistory(healthProblems, medications, history, saveHistory);

        return caseRepo.updateCase(problemVal);
    }

    public MutableLiveData<ApiDataWrapper<Case>> submitCase() {
        Case caseItem = problem.getValue().getData();
        return caseRepo.submitCase(caseItem);
    }

    /**
     * Deletes each image through the repo but leaves the case's own image list unchanged.
     */
    public void deleteImages() {
        for (Image image : problem.getValue().getData().getImages()) {
            caseRepo.deleteImage(image);
        }
    }

    /**
     * Guarded against a missing wrapper or case, unlike setDescription, so it can be called before
     * the problem is loaded.
     */
    public void setCaseType(int caseType) {
        if (problem.getValue() != null && problem.getValue().getData() != null) {
            problem.getValue().getData().setCaseType(caseType);
        }
    }

    public List<Image> getOnlyNewImages() {
        Case c = problem.getValue().getData();
        if (c != null) {
            return c.getOnlyNewImages();
        } else {
            return new ArrayList<>();
        }
    }

    public void saveDraft() {
        Case problemVal = problem.getValue().getData();
        caseRepo.saveLocalDraft(problemVal);
    }

    /**
     * Updates the observable location and tags the pending image with it; currentImage must
     * already exist.
     */
    public void setLocation(String location) {
        currentLocation.setValue(location);
        getCurrentImage().setPhotoLocation(location);
    }
    public boolean requiredPhotosExist() {
        return problem.getValue().getData().hasRequiredPhotos();
    }

    /**
     * Falls back to CANNOT_DELETE when no case is loaded yet.
     */
    public Case.EditPhotoStatusEnum getEditStatus() {
        if (problem.getValue() != null && problem.getValue().getData() != null) {
            return problem.getValue().getData().canDeletePhotos();
        } else {
            return Case.EditPhotoStatusEnum.CANNOT_DELETE;
        }
    }

    public boolean isSelfPaying() {
        return userRepo.getLocalUser().isSelfPay();
    }
}
