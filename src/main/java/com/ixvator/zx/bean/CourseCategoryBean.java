/*
 * Three-level course category tree made of nested types. A top entry holds second-level entries,
 * and each of those holds third-level entries. Every level has an id, a name and a select flag set
 * on the client, and the first two levels have a children list. Only the lower two levels have
 * parentName.
 */
package com.ixvator.zx.bean;

import java.util.List;

/**
 * Course category tree: three levels, each with id and name; select and parentName are set on the
 * client (parentName only on the synthetic "全部" entries).
 */
public class CourseCategoryBean {

    private String id;
    private String name;
    /**
     * Starts false; the client sets it to mark the chosen entry.
     */
    private boolean select;
    /**
     * Starts null until it is set or parsed, so check it before iterating.
     */
    private List<SecondBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public List<SecondBean> getChildren() {
        return children;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setChildren(List<SecondBean> children) {
        this.children = children;
    }

    /**
     * Static nested class, so a second-level entry needs no enclosing CourseCategoryBean instance.
     */
    public static class SecondBean {

        private String id;
        private String name;
        /**
         * Stays null unless setParentName is called.
         */
        private String parentName;
        private boolean select;
        private List<ThirdBean> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParentName() {
            return parentName;
        }

        public boolean isSelect() {
            return select;
        }

        public List<ThirdBean> getChildren() {
            return children;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setChildren(List<ThirdBean> children) {
            this.children = children;
        }

        /**
         * Last level: it has no children list.
         */
        public static class ThirdBean {

            private String id;
            private String name;
            /**
             * Stays null unless setParentName is called.
             */
            private String parentName;
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getParentName() {
                return parentName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
