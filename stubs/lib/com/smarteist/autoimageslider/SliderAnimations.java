// Small stand-in for the autoimageslider library (com.smarteist.autoimageslider), written for this
// project: only the members the app calls. The stand-in slider does not animate.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
