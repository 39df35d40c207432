/*
 * Picks a weighted random outcome index from rates stored as strings in preferences. Each public
 * method parses its rates in a fixed order and passes them to draw, so the returned index follows
 * that order; a pref that is not a number makes parseDouble throw NumberFormatException.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky.utils;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawLotteryUtil {

	/**
	 * Returns 0 for the award rate or 1 for the new-quantity rate, or -1 when both rates are zero.
	 */
	public static int drawPokeAMole() {
		List<Double> rates = new ArrayList<>();
		double rateOne = Double.parseDouble(DevicePrefHelper.getPrefLuckyPokeAMoleAward());
		double rateTwo = Double.parseDouble(DevicePrefHelper.getPrefLuckyPokeAMoleNewQuantity());
		rates.add(rateOne);
		rates.add(rateTwo);
		return draw(rates);
	}

	/**
	 * Returns 0, 1 or 2 in the order probability, new quantity, none, or -1 when all three are
	 * zero.
	 */
	public static int drawDefault() {
		List<Double> rates = new ArrayList<>();
		double rateOne = Double.parseDouble(DevicePrefHelper.getLuckyProbability());
		double rateTwo = Double.parseDouble(DevicePrefHelper.getLuckyNewQuantity());
		double rateThree = Double.parseDouble(DevicePrefHelper.getLuckyNone());
		rates.add(rateOne);
		rates.add(rateTwo);
		rates.add(rateThree);
		return draw(rates);
	}

	/**
	 * Builds cumulative shares of the total as sorted thresholds, inserts one random value, and
	 * returns that value's position after sorting, which is the first bucket whose threshold is
	 * not below it. Example: rates 1 and 3 give thresholds 0.25 and 1.0; a random 0.6 sorts to
	 * [0.25, 0.6, 1.0] and yields index 1. A zero total skips division and returns -1.
	 */
	private static int draw(List<Double> rates) {
		List<Double> sortRandomNum = new ArrayList<>();
		Double tempNum = 0.0;
		for (Double d : rates) {
			tempNum += d;
		}
		if (tempNum != 0) {
			Double sum = 0.0;
			for (Double d : rates) {
				sum += d;
				sortRandomNum.add(sum / tempNum);
			}
			double doubleResult = Math.random();
			sortRandomNum.add(doubleResult);
			Collections.sort(sortRandomNum);
			return sortRandomNum.indexOf(doubleResult);
		}
		return -1;
	}
}
