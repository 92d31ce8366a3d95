/*
 * Implemented by the activities that take photos: gives a new, empty file in the app's files
 * folder for the camera (or a downloaded copy) to write into.
 */
package uk.co.jalnetec.myskindoctor.problems;

import java.io.File;
import java.io.IOException;

public interface ImageFileCreator {
    File createImageFile() throws IOException;
}
