/*
 * What GalleryActivity shows: one image passed whole in the intent, or every image of a case,
 * opened at the selected one.
 */
package uk.co.jalnetec.myskindoctor.gallery;

public enum GalleryEnum {
    SINGLE_IMAGE,
    CASE_IMAGES
}
