/*
 * Carries an orders reply: a success value and a list of ProductsBean entries. Neither class has
 * setters, so once built its values stay fixed. ProductsBean can also be built directly through
 * its constructor.
 */
package com.belrario.shopapp.models;

import java.util.List;

public class user_orders {
    private String success;
    /**
     * getProducts returns this list as it is, so callers get null when it was never filled.
     */
    private List<ProductsBean> products;

    public String getSuccess() {
        return success;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        private String status;
        private String product;
        private String name;
        private String phone2;
        private String price;
        private String phone1;
        /**
         * The only field that is not text. As a primitive it defaults to false rather than null.
         */
        private boolean delivery;
        private String notes;
        private String id;

        /**
         * Takes the nine values in the order the fields are declared. phone2 comes before price
         * and phone1, so a caller passing two phone numbers must keep that order.
         */
        public ProductsBean(String status, String product, String name, String phone2, String price,
                            String phone1, boolean delivery, String notes, String id) {
            this.status = status;
            this.product = product;
            this.name = name;
            this.phone2 = phone2;
            this.price = price;
            this.phone1 = phone1;
            this.delivery = delivery;
            this.notes = notes;
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public String getProduct() {
            return product;
        }

        public String getName() {
            return name;
        }

        public String getPhone2() {
            return phone2;
        }

        public String getPrice() {
            return price;
        }

        public String getPhone1() {
            return phone1;
        }

        public boolean isDelivery() {
            return delivery;
        }

        public String getNotes() {
            return notes;
        }

        public String getId() {
            return id;
        }
    }
}
