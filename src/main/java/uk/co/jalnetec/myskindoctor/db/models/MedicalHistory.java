/*
 * Holds the user's health problems, medications and history so they can be reused on the next
 * case; saveMedicalHistory records whether the user chose to keep them.
 */
package uk.co.jalnetec.myskindoctor.db.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The medical history the user chose to keep for the next problem. There is a single row: every
 * instance has id 1.
 */
public class MedicalHistory extends RealmObject {

    /**
     * Fixed at 1, so looking up key 1 finds the single row.
     */
    @PrimaryKey
    private int id = 1;

    private String healthProblems;

    private String medications;

    private String history;

    private boolean saveMedicalHistory;

    public String getHealthProblems() {
        return healthProblems;
    }

    public void setHealthProblems(String healthProblems) {
        this.healthProblems = healthProblems;
    }

    public String getMedications() {
        return medications;
    }

    public void setMedications(String medications) {
        this.medications = medications;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public boolean isSaveMedicalHistory() {
        return saveMedicalHistory;
    }

    public void setSaveMedicalHistory(boolean saveMedicalHistory) {
        this.saveMedicalHistory = saveMedicalHistory;
    }
}
