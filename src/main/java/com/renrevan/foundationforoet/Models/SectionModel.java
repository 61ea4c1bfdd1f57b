package com.renrevan.foundationforoet.Models;

/**
 * A section header of the lecture list: num is the position of its first lesson, counted without
 * header rows.
 */
public class SectionModel {
    int num;
    String name;

    public SectionModel(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
