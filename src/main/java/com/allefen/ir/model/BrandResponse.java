package com.allefen.ir.model;

import java.util.List;

/**
 * The IR service's answer with the brands of a device type.
 */
public class BrandResponse {

    private List<Brand> brands;

    public List<Brand> getBrands() {
        return brands;
    }
}
