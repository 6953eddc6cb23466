package com.evdanix.ai_class.entity;

/** The services of a class and whether the user has them. */
public class ClassServiceAndStatusBean {
    private int hasService;
    private int serviceStatus;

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

}
