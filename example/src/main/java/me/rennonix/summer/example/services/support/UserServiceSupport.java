package me.rennonix.summer.example.services.support;

import me.rennonix.summer.example.forms.UserCreateForm;
import me.rennonix.summer.example.forms.UserUpdateForm;
import me.rennonix.summer.example.mappers.UserMapper;
import me.rennonix.summer.example.models.User;
import me.rennonix.summer.example.services.UserService;
import me.rennonix.summer.models.ViewModel;
import me.rennonix.summer.services.support.BaseCrudServiceSupport;

import org.apache.shiro.crypto.hash.Sha256Hash;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * user service support, stores the password hashed with a new salt.
 */
@Service
public class UserServiceSupport
  extends BaseCrudServiceSupport<String, User, UserCreateForm, UserUpdateForm, UserMapper>
  implements UserService {

  /**
   * Hash Password With Salt.
   * @param password Password
   * @param salt Salt
   * @return Hex Hash
   */
  public static String hash(Object password, Object salt) {
    // Single SHA-256 over password and salt, written as 64 lower hex characters.
    return new Sha256Hash(password, salt).toHex();
  }

  @Override
  protected void beforeInsert(User model) {
    // The salt must be set first, because the next line reads it back; with the order reversed the
    // hash would be made with a null salt.
    model.setSalt(idSeq.get());
    // The plain password is overwritten, so it is never stored.
    model.setPassword(hash(model.getPassword(), model.getSalt()));
  }

  /**
   * The view leaves out the password hash and salt.
   */
  @Override
  protected void processViewModel(ViewModel<User> viewModel, User model) {
    // A null model leaves the view model's data unchanged.
    if (model != null) {
      User view = new User();
      // A copy without password and salt, so neither one reaches a response.
      BeanUtils.copyProperties(model, view, "password", "salt");
      viewModel.setData(view);
    }
  }
}
