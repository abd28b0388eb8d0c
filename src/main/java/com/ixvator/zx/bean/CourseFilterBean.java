package com.ixvator.zx.bean;

import java.util.List;

/**
 * One group of the course filter popup (built on the client): name, type (0 stage, 1 course type,
 * 2 fee), its tags and the ids of the selected tags.
 */
public class CourseFilterBean {

    private String name;
    private int type;
    /**
     * Null until setList is called. The list is kept as given.
     */
    private List<Tag> list;
    /**
     * Holds tag ids, not names or positions. A tag counts as selected when its id is in this list.
     * Null until setSelected is called.
     */
    private List<String> selected;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Tag> getList() {
        return list;
    }

    public List<String> getSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setList(List<Tag> list) {
        this.list = list;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    public static class Tag {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
