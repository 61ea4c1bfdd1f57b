package com.renrevan.foundationforoet.Models;

/**
 * Reply type of api/apiVersion; the app reads nothing from it.
 */
public class VersionCodeResponse {
}
