package com.belrario.shopapp.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import unnamed.OrderConfirmedSheet;

public final class OrderSuccessNotifier {

    private OrderSuccessNotifier() {
    }

    public static void show(FragmentManager fragmentManager, Activity activity) {
        new OrderConfirmedSheet(activity).show(fragmentManager, "OrderConfirmedSheet");
    }
}
