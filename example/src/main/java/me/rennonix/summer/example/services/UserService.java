package me.rennonix.summer.example.services;

import me.rennonix.summer.example.forms.UserCreateForm;
import me.rennonix.summer.example.forms.UserUpdateForm;
import me.rennonix.summer.example.models.User;
import me.rennonix.summer.services.BaseCrudService;

/**
 * user service.
 */
public interface UserService extends BaseCrudService<String, User, UserCreateForm, UserUpdateForm> {
}
