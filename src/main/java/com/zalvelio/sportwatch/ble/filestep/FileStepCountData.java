/*
 * Holds the outcome for one step-count file: calories, distance, a success flag and the summary of
 * the file it came from. Values are only written here, and toString reads the summary's file date,
 * so a summary must be set before toString is called.
 */
package com.zalvelio.sportwatch.ble.filestep;

public class FileStepCountData{
    private int kcal;
    private int distance;
    private FileStepSummary summary;
    private boolean success;

    public FileStepCountData() {
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSummary(FileStepSummary summary) {
        this.summary = summary;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    @Override
    public String toString() {
        return "FileStepCountDataHolder [date=" + summary.getFileDate() + ", kcal=" + kcal + ", distance=" + distance
                + ", isSuccess=" + success + "]";
    }
}
