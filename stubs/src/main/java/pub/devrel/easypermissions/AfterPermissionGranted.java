// Replacement for easypermissions' annotation (the served 3.0.0 AAR needs AndroidX, which this
// support-library build does not have), written from this app's callers: marks a method that
// EasyPermissions.onRequestPermissionsResult calls again once every asked permission of the
// request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
