/*
 * Holds a directory name with an optional file name and colour string. The three constructors fill
 * one, two or all three fields, and any field not given stays null until its setter is called.
 */
package com.ixretra.textmakerart.beans;

public class DataModel1 {

    String DirName;
    String FileName;
    String Color;

    public DataModel1(String DirName) {
        this.DirName = DirName;
    }

    public DataModel1(String DirName, String FileName) {
        this.DirName = DirName;
        this.FileName = FileName;
    }

    public DataModel1(String DirName, String FileName, String Color) {
        this.DirName = DirName;
        this.FileName = FileName;
        this.Color = Color;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
