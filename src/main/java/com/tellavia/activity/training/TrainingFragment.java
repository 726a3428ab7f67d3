/*
 * Empty support-library fragment that adds no views or behaviour.
 */
package com.tellavia.activity.training;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

@SuppressLint("NewApi")
public class TrainingFragment extends Fragment {

}
