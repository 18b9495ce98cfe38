package com.landelio;

/**
 * One resource id (layout, drawable or color) per design: Default, GK (design 10002) and
 * Self-study (design 10003), plus the header's. The theme given to MCQSdk also carries the
 * selected design.
 */
public class MCQTheme {

    private int design;
    private int mockDefault;
    private int mockDesignGk;
    private int mockDesignSelfStudy;

    public static MCQTheme Builder() {
        return new MCQTheme();
    }

    public int getDesign() {
        return design;
    }

    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }

    public int getMockDefault() {
        return mockDefault;
    }

    public MCQTheme setMockDefault(int mockDefault) {
        this.mockDefault = mockDefault;
        return this;
    }

    public int getMockDesignGk() {
        return mockDesignGk;
    }

    public MCQTheme setMockDesignGk(int mockDesignGk) {
        this.mockDesignGk = mockDesignGk;
        return this;
    }

    public int getMockDesignSelfStudy() {
        return mockDesignSelfStudy;
    }

    public MCQTheme setMockDesignSelfStudy(int mockDesignSelfStudy) {
        this.mockDesignSelfStudy = mockDesignSelfStudy;
        return this;
    }

    /**
     * No header variant is drawn, so the value is not kept.
     */
    public MCQTheme setMockHeader(int mockHeader) {
        return this;
    }
}
