(function () {
  if (document.getElementById('__vconsole')) return;
  var box = document.createElement('pre');
  box.id = '__vconsole';
  box.style.cssText = 'position:fixed;left:0;right:0;bottom:0;max-height:40%;overflow:auto;margin:0;'
    + 'background:#222;color:#8f8;font-size:11px;z-index:99999';
  document.body.appendChild(box);
  ['log', 'info', 'warn', 'error'].forEach(function (level) {
    var original = console[level];
    console[level] = function () {
      box.textContent += level + ': ' + Array.prototype.join.call(arguments, ' ') + '\n';
      original.apply(console, arguments);
    };
  });
})();
