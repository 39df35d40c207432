/*
 * Smooths float vectors with a moving average over the last size samples. It keeps a ring buffer
 * and one running sum per component, so add() updates the sums in O(width). Slots that have not
 * been filled yet still hold 0 and still count, so the average climbs from zero for the first size
 * samples.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.dsp;

public class RollingAverageFilter {
    private final int size;                 // 队列大小
    private final int width;                // 元素个数
    private final float[][] samples;        // 二维数组 size * width
    private final float[] total;            // 每个索引的和值
    private int index = 0;

    public RollingAverageFilter(int width, int size) {
        this.size = size;
        this.width = width;
        samples = new float[size][width];

        // Initialize array to 0,初始化置为0
        total = new float[width];
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < width; j++) {
                samples[i][j] = 0f;
            }
        }
    }

    public void add(float[] fs) {
        for (int i = 0; i < width; i++) {
            // The sample being overwritten is subtracted first, so each total stays the sum of
            // what the buffer holds.
            total[i] -= samples[index][i];
        }

        // The stored array is a copy, so a caller that reuses its input array does not change the
        // stored history.
        samples[index] = fs.clone();

        for (int i = 0; i < width; i++) {
            total[i] += fs[i];
        }
        index++;
        if (index == size) {
            index = 0;
        }
    }

    public float[] getAverage() {
        float[] average = new float[width];
        for (int i = 0; i < width; i++) {
            // This divides by size, not by the number of samples added: with size 4 and a single
            // sample of 8, the average is 2.
            average[i] = total[i] / size;
        }
        return average;
    }
}
