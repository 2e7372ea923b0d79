/*
 * Describes one step-count file: its date, the date string formatted from it, a file-name code, a
 * timezone and an index. setDate is the only way to set the date string, and it formats the given
 * Date with the caller's format so both stay in step. Two summaries are equal when their date
 * strings and timezones match, whatever their index, Date object or file-name code; hashCode
 * combines the same two fields.
 */
package com.zalvelio.sportwatch.ble.filestep;

import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class FileStepSummary {
    private int packageIndex;
    private String fileDate;
    private Date date;
    private byte[] fileNameCode;
    private int timezone;

    public FileStepSummary() {
        super();
    }

    private void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public void logDetails() {
        Logger.innerInfo("fileIndex :" + packageIndex + ",fileDate :" + fileDate + ",fileNameCode:" + Arrays.toString(fileNameCode));
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setDate(SimpleDateFormat dateFormat, Date date) {
        this.date = date;
        setFileDate(dateFormat.format(date));
    }

    public void setFileNameCode(byte[] fileNameCode) {
        this.fileNameCode = fileNameCode;
    }

    public Date getDate() {
        return date;
    }

    public String getFileDate() {
        return fileDate;
    }

    public byte[] getFileNameCode() {
        return fileNameCode;
    }

    public int getTimezone() {
        return timezone;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof FileStepSummary) {
            FileStepSummary summary = (FileStepSummary) object;
            // The other summary's fileDate must be set. For example, two summaries formatted to
            // the same string with timezone 8 are equal even if their Date values differ by
            // seconds.
            if (summary.fileDate.equals(this.fileDate) && summary.timezone == this.timezone) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null fileDate contributes 0, so fileDate null with timezone 8 hashes to 8.
        return 31 * (fileDate == null ? 0 : fileDate.hashCode()) + timezone;
    }

    @Override
    public String toString() {
        return "FileStepSummaryHolder{" +
                "filePackageIndex=" + packageIndex +
                ", fileNameCode=" + Arrays.toString(fileNameCode) +
                ", fileDate='" + fileDate + '\'' +
                ", date=" + date +
                ", timezone=" + timezone +
                '}';
    }

}
