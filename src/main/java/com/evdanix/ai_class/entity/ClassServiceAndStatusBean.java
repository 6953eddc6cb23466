package com.evdanix.ai_class.entity;

/** The services of a class and whether the user has them. */
public class ClassServiceAndStatusBean {
    private int hasService;
    private int serviceStatus;
    // The services the class gives (their alias, name and action code), whether
    // switching class is open (1), and how the user's applications to switch, restudy and leave
    // stand (0 none, 1 submitted, 2 refused, 3 restudy accepted and to be paid) with the reviewer's words.
    private java.util.List<Item> services;
    private int changeOpen;
    private int changeStatus;
    private int rebuildStatus;
    private int dropOutStatus;
    private String classStudentChangeView;
    private String classRebuildView;
    private String classDropOutView;
    private String newClassNo;
    private long classRebuildOrderId;

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public java.util.List<Item> getServices() {
        return services;
    }

    public int getChangeOpen() {
        return changeOpen;
    }

    public int getChangeStatus() {
        return changeStatus;
    }

    public int getRebuildStatus() {
        return rebuildStatus;
    }

    public int getDropOutStatus() {
        return dropOutStatus;
    }

    public String getClassStudentChangeView() {
        return classStudentChangeView;
    }

    public String getClassRebuildView() {
        return classRebuildView;
    }

    public String getClassDropOutView() {
        return classDropOutView;
    }

    public String getNewClassNo() {
        return newClassNo;
    }

    public long getClassRebuildOrderId() {
        return classRebuildOrderId;
    }

    /** One service of the class. */
    public static class Item {
        private String alias;
        private String name;
        private int action;

        public String getAlias() {
            return alias;
        }

        public String getName() {
            return name;
        }

        public int getAction() {
            return action;
        }
    }
}
